/*
 * Reads evaluation rows and folds them into one Evaluation per subject, evaluation name, student
 * and type, then writes one line per evaluation with its final grade. processData runs once per
 * row and looks up or creates the Evaluation in the shared manager before adding that row's grade
 * and exercise. writeFile then sorts the manager's evaluations by subject, evaluation name and
 * student and writes each final grade. Rows must all be processed before writeFile, because the
 * output is built from whatever the manager holds at that moment.
 */
package com.university.fileHandlers;

import com.university.model.EntityManager;
import com.university.model.evaluation.Evaluation;
import com.university.model.evaluation.EvaluationFactory;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Comparator;

/**
 * Creacion de las evaluaciones y registro de sus notas a cada estudiante que la realizo
 * 
 * Este archivo tiene los datos:
 * Student_Full_Name,Subject_Name,Evaluation_Type,Evaluation_Name,Exercise_Name,Grade
 * 
 * se guarda el resultador ordenado por nombre de la materia, luego por evaluacion
 *      luego por estudiante , Es calificacion final de la evaluación.
 */
public class File_Handler_2 extends FileHandler {
    /**
     * Keyed by the string built in processData, so all rows for one student's evaluation land on
     * the same object.
     */
    private EntityManager<String, Evaluation> evaluationManager;

    public File_Handler_2(EntityManager<String, Evaluation> evaluationManager) {
        super();
        this.evaluationManager = evaluationManager;
    }

    @Override
    protected void processData(String[] data) {

        String studentName = data[0].trim();
        String subject = data[1].trim();
        String evaluationType = data[2].trim();
        String evaluationName = data[3].trim();
        String exerciseName = data[4].trim();
        // Any text in the grade column that is not a number makes parseDouble throw a
        // NumberFormatException, which this method does not catch.
        double grade = Double.parseDouble(data[5].trim());

        // The type is part of the key, so two rows with the same subject, name and student but
        // different types make separate evaluations. For example, rows
        // "Ana,Math,ORAL_EXAM,Oral1,Ex1,7" and "Ana,Math,ORAL_EXAM,Oral1,Ex2,9" both map to
        // "Math,Oral1,Ana,ORAL_EXAM", so that evaluation ends with grades [7, 9].
        String evaluationKey = subject + "," + evaluationName + "," + studentName + "," + evaluationType;

        Evaluation evaluation = evaluationManager.getEntity(evaluationKey);
        if (evaluation == null) {
            try {
                evaluation = EvaluationFactory.createEvaluation(evaluationType, evaluationName, subject, studentName);
                evaluationManager.addEntity(evaluationKey, evaluation);
            } catch (Exception e) {
                System.err.println("Error al crear evaluación: " + e.getMessage());
                // An unknown type skips only this row; nothing is stored, so a later row with the
                // same key tries to create the evaluation again.
                return;
            }
        }
        // Grades and exercises are appended in row order, so index i of each list belongs to the
        // same row.
        evaluation.addGrade(grade);
        evaluation.addExercise(exerciseName);
    }

    @Override
    public void writeFile(String outputPath) {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(outputPath))) {
            // The header has no line break; each data line writes its own newLine first, so the
            // file ends without a trailing newline.
            writer.write("Subject_Name,Evaluation_Name,Student_Name,Grade");

            System.out.println("Total evaluations: " + evaluationManager.getAllEntities().size());

            evaluationManager.getAllEntities().values().stream()
                    .sorted(Comparator.comparing(Evaluation::getSubject)
                            .thenComparing(Evaluation::getName)
                            .thenComparing(Evaluation::getStudentName))
                    .forEach(evaluation -> {
                        try {
                            writer.newLine();
                            // The final grade depends on the subclass; for the two rows above an
                            // OralExam keeps the first grade and writes 7.0.
                            writer.write(evaluation.getSubject() + "," +
                                    evaluation.getName() + "," +
                                    evaluation.getStudentName() + "," +
                                    evaluation.calculateFinalGrade());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
