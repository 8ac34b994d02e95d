/*
 * Loads three CSV inputs into shared entity managers, writes one output file per input, and then
 * opens an interactive menu over those same managers. The first handler fills the student manager,
 * and the second and third both work on the one evaluation manager, the third running after the
 * second has processed its file. Teacher and course managers are given to no handler here, so they
 * start empty. Each handler's processFile runs before its writeFile.
 */
package com.university;

import com.university.fileHandlers.File_Handler_1;
import com.university.fileHandlers.File_Handler_2;
import com.university.fileHandlers.File_Handler_3;
import com.university.model.Course;
import com.university.model.EntityManager;
import com.university.model.Student;
import com.university.model.Teacher;
import com.university.model.evaluation.Evaluation;

public class App {
  public static void main(String[] args) {
    EntityManager<String, Student> studentManager = new EntityManager<>();
    EntityManager<String, Evaluation> evaluationManager = new EntityManager<>();
    EntityManager<String, Teacher> teacherManager = new EntityManager<>();
    EntityManager<String, Course> courseManager = new EntityManager<>();

    File_Handler_1 fileHandler1 = new File_Handler_1(studentManager);
    File_Handler_2 fileHandler2 = new File_Handler_2(evaluationManager);
    File_Handler_3 fileHandler3 = new File_Handler_3(evaluationManager);

    // Relative paths resolve against the working directory, so the program must be started from
    // the folder that holds src.
    String inputPath = "src/main/resources/input.csv";
    String outputPath = "src/main/resources/solution.csv";
    String input2Path = "src/main/resources/input_2.csv";
    String output2Path = "src/main/resources/solution2.csv";
    String input3Path = "src/main/resources/input_3.csv";
    String output3Path = "src/main/resources/solution3.csv";

    fileHandler1.processFile(inputPath);
    fileHandler1.writeFile(outputPath);

    fileHandler2.processFile(input2Path);
    fileHandler2.writeFile(output2Path);

    fileHandler3.processFile(input3Path);
    fileHandler3.writeFile(output3Path);

    System.out.println("Archivos de salida generados: " + outputPath + " y " + output2Path);

    // The CLI receives the same manager instances, so records loaded above can be read, changed
    // and deleted there.
    CLI cli = new CLIImpl();
    cli.runCLI(studentManager, evaluationManager, teacherManager, courseManager);
  }
}
