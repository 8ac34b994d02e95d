package com.university.fileHandlers;

import com.university.model.EntityManager;
import com.university.model.Student;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Comparator;

/**
 * Lectura de las materias que ve cada estudiante, luego poder evaluarlo junto con las notas.
 * 
 * De cada linea se usan las columnas:
 * [1] Subject_Name, [2] Student_Full_Name, [3] Student_Email
 * 
 * se guarda el resultador ordenado por nombre del estudiante
 *      luego su cantidad de cursos
 */
public class File_Handler_1 extends FileHandler {

    private EntityManager<String, Student> studentManager;

    public File_Handler_1(EntityManager<String, Student> studentManager) {
        super();
        this.studentManager = studentManager;
    }

    @Override
    protected void processData(String[] data) {

        // Columns are read by position; index 0 is never used here. A row with fewer than four
        // columns throws before anything is stored.
        String studentName = data[2].trim();
        String studentEmail = data[3].trim();
        String subject = data[1].trim();

        // Students are matched by exact trimmed name with a linear scan over the stored values.
        // The name is also the map key, so this finds the same student a key lookup would.
        Student student = studentManager.getAllEntities().values().stream()
                .filter(s -> s.getName().equals(studentName))
                .findFirst()
                .orElse(null);

        // Only the first row for a name creates the student, so that row's email is kept and later
        // emails are ignored.
        if (student == null) {
            // The id 0 is replaced, because addEntity assigns a fresh id through setId.
            student = new Student(0, studentName, studentEmail);
            studentManager.addEntity(studentName, student);

        }

        // Every row adds a course, so the course count grows by one for each row of that student.
        student.addCourse(subject);
    }

    @Override
    public void writeFile(String outputPath) {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(outputPath))) {
            writer.write("Student_Name,Course_Count\n");

            // Rows are sorted by name only. Each write error is printed and the remaining students
            // are still written.
            studentManager.getAllEntities().values().stream()
                    .sorted(Comparator.comparing(Student::getName))
                    .forEach(student -> {
                        try {
                            writer.write(student.getName() + "," + student.getCourseCount() + "\n");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
