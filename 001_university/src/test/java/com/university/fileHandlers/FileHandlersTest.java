/*
 * Runs each CSV handler the way App does: write lines to a temporary input file, call processFile
 * and then writeFile, and compare the output lines. Handler 1 counts courses per student, and
 * handler 2 computes one final grade per evaluation. Handler 3 reads pass criteria and decides a
 * status for the evaluations that handler 2 stored in the same manager.
 */
package com.university.fileHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.university.model.EntityManager;
import com.university.model.Student;
import com.university.model.evaluation.Evaluation;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Los tres archivos de entrada, leidos y escritos como lo hace App.
 */
class FileHandlersTest {

    @TempDir
    Path dir;

    /**
     * Both paths are fixed inside the temporary directory, so a second call in one test overwrites
     * the first call's files after that handler has finished with them.
     */
    private List<String> run(FileHandler handler, String... lines) throws IOException {
        Path input = dir.resolve("input.csv");
        Path output = dir.resolve("output.csv");
        Files.write(input, List.of(lines));
        handler.processFile(input.toString());
        handler.writeFile(output.toString());
        return Files.readAllLines(output);
    }

    @Test
    void studentsAreCountedPerRowAndSortedByName() throws IOException {
        // Zoe Paz has three rows, one of them with another email, and still counts 3, so rows
        // group by name; the output lines are sorted by name.
        List<String> result = run(new File_Handler_1(new EntityManager<>()),
                "Id,Subject_Name,Student_Full_Name,Student_Email",
                "1,Fisica,Zoe Paz,zoe@uni.edu",
                "2,Historia,Ana Gil,ana@uni.edu",
                "3,Fisica,Zoe Paz,otro@uni.edu",
                "4,Quimica,Zoe Paz,zoe@uni.edu");

        assertEquals(List.of("Student_Name,Course_Count", "Ana Gil,1", "Zoe Paz,3"), result);
    }

    @Test
    void eachTypeHasItsFinalGradeAndUnknownTypesAreSkipped() throws IOException {
        // Expected grades: FINAL_PRACTICAL_WORK 3+4 = 7.0 and WRITTEN_EXAM (7+8)/2 = 7.5, while
        // ORAL_EXAM 8.0 and PRACTICAL_WORK 9.0 each equal that evaluation's highest grade. The
        // QUIZ row produces no line, and lines are sorted by evaluation name.
        List<String> result = run(new File_Handler_2(new EntityManager<>()),
                "Student_Full_Name,Subject_Name,Evaluation_Type,Evaluation_Name,Exercise_Name,Grade",
                "Ana,Fisica,FINAL_PRACTICAL_WORK,Final,P1,3",
                "Ana,Fisica,FINAL_PRACTICAL_WORK,Final,P2,4",
                "Ana,Fisica,ORAL_EXAM,Oral,Q1,8",
                "Ana,Fisica,ORAL_EXAM,Oral,Q2,5",
                "Ana,Fisica,PRACTICAL_WORK,Lab,E1,6",
                "Ana,Fisica,PRACTICAL_WORK,Lab,E2,9",
                "Ana,Fisica,WRITTEN_EXAM,Parcial,E1,7",
                "Ana,Fisica,WRITTEN_EXAM,Parcial,E2,8",
                "Ana,Fisica,QUIZ,Quiz,E1,10");

        assertEquals(List.of("Subject_Name,Evaluation_Name,Student_Name,Grade",
                "Fisica,Final,Ana,7.0",
                "Fisica,Lab,Ana,9.0",
                "Fisica,Oral,Ana,8.0",
                "Fisica,Parcial,Ana,7.5"), result);
    }

    @Test
    void criteriaDecideStatusStrictlyOnTheSharedManager() throws IOException {
        EntityManager<String, Evaluation> evaluations = new EntityManager<>();
        // Passing is strictly above the value: Beto's Parcial average of 6, Oral maximum of 7 and
        // Lab minimum of 5 all fail, while Ana's 7.5, 9 and 6 pass.
        run(new File_Handler_2(evaluations),
                "Student_Full_Name,Subject_Name,Evaluation_Type,Evaluation_Name,Exercise_Name,Grade",
                "Ana,Fisica,WRITTEN_EXAM,Parcial,E1,7",
                "Ana,Fisica,WRITTEN_EXAM,Parcial,E2,8",
                "Beto,Fisica,WRITTEN_EXAM,Parcial,E1,6",
                "Ana,Fisica,ORAL_EXAM,Oral,Q1,4",
                "Ana,Fisica,ORAL_EXAM,Oral,Q2,9",
                "Beto,Fisica,ORAL_EXAM,Oral,Q1,7",
                "Ana,Historia,PRACTICAL_WORK,Lab,E1,6",
                "Ana,Historia,PRACTICAL_WORK,Lab,E2,9",
                "Beto,Historia,PRACTICAL_WORK,Lab,E1,5",
                "Ana,Historia,ORAL_EXAM,Oral,Q1,10");

        // The Historia row has spaces around its fields and still applies. Ana's Historia Oral has
        // no criterion for its subject and is listed as DESAPROBADO.
        List<String> result = run(new File_Handler_3(evaluations),
                "Subject_Name,Criteria_Type,Criteria_Value,Evaluation1,Evaluation2",
                "Fisica,AVERAGE_ABOVE_VALUE,6,Parcial",
                "Fisica,MAX_ABOVE_VALUE,7,Oral",
                "Historia, MIN_ABOVE_VALUE, 5, Lab");

        assertEquals(List.of("Subject_Name,Evaluation_Type,Student_Name,Status",
                "Fisica,Oral,Ana,APROBADO",
                "Fisica,Oral,Beto,DESAPROBADO",
                "Fisica,Parcial,Ana,APROBADO",
                "Fisica,Parcial,Beto,DESAPROBADO",
                "Historia,Lab,Ana,APROBADO",
                "Historia,Lab,Beto,DESAPROBADO",
                "Historia,Oral,Ana,DESAPROBADO"), result);
    }
}
