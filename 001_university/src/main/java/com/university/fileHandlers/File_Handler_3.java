/*
 * Reads pass criteria per subject and, at write time, marks each stored evaluation APROBADO or
 * DESAPROBADO. processData only collects Criteria rows into a list in file order. writeFile walks
 * the evaluation manager sorted by subject, evaluation name and student, and determineStatus
 * checks each evaluation against the first criterion for its subject that lists its name. The
 * manager must already hold the evaluations with their grades, and every criteria row must be read
 * before writeFile, because an evaluation with no matching criterion is written as DESAPROBADO.
 */
package com.university.fileHandlers;

import com.university.model.EntityManager;
import com.university.model.evaluation.Evaluation;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Completitud de materias para pasar
 * 
 * Este archivo tiene los datos:
 * Subject_Name,Criteria_Type,Criteria_Value,Evaluation1,Evaluation2,...
 * 
 * En este se calcula el estado cada estudiante (APROBADO, DESAPROBADO) en relación al criterio de aprobación de la materia
 *  se guarda el resultador ordenado por nombre de materia
 *      luego su nombre
 *          luego por el estudiante
 */
public class File_Handler_3 extends FileHandler {
    /**
     * Only read here, never added to; the evaluations and their grades come from whoever filled
     * this manager.
     */
    private EntityManager<String, Evaluation> evaluationManager;
    /**
     * Kept in file order, which matters because determineStatus uses the first criterion that
     * matches.
     */
    private List<Criteria> criteriaList;

    public File_Handler_3(EntityManager<String, Evaluation> evaluationManager) {
        super();
        this.evaluationManager = evaluationManager;
        this.criteriaList = new ArrayList<>();
    }

    @Override
    protected void processData(String[] data) {
        String subjectName = data[0].trim();
        String criteriaType = data[1].trim();
        // A non-numeric value makes parseDouble throw; a row with fewer than three columns fails
        // earlier when data[2] is read.
        double criteriaValue = Double.parseDouble(data[2].trim());

        // Every column from index 3 onward is an evaluation name, trimmed like the other columns.
        List<String> evaluationNames = Arrays.stream(data, 3, data.length).map(String::trim).toList();

        // The name list built above comes from Stream.toList and is unmodifiable; a row with
        // exactly three columns gives an empty list that no evaluation can match.
        Criteria criteria = new Criteria(subjectName, criteriaType, criteriaValue, evaluationNames);
        criteriaList.add(criteria);
    }

    @Override
    public void writeFile(String outputPath) {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(outputPath))) {
            writer.write("Subject_Name,Evaluation_Type,Student_Name,Status");

            evaluationManager.getAllEntities().values().stream()
                    .sorted(Comparator.comparing(Evaluation::getSubject)
                            .thenComparing(Evaluation::getName)
                            .thenComparing(Evaluation::getStudentName))
                    .forEach(evaluation -> {
                        // Status is worked out from the raw grade list, not from
                        // calculateFinalGrade, so the subclass rule for the final grade plays no
                        // part here.
                        String status = determineStatus(evaluation);
                        try {
                            // Same layout as File_Handler_2: the header has no line break and each
                            // line starts with newLine.
                            writer.newLine();
                            writer.write(evaluation.getSubject() + "," +
                                    evaluation.getName() + "," +
                                    evaluation.getStudentName() + "," +
                                    status);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String determineStatus(Evaluation evaluation) {
        // A criterion matches only when both the subject and an exact evaluation name agree. A
        // match whose type is none of the three cases falls out of the switch, and the loop goes
        // on to later criteria.
        for (Criteria criteria : criteriaList) {
            if (criteria.getSubjectName().equals(evaluation.getSubject()) &&
                    criteria.getEvaluationNames().contains(evaluation.getName())) {

                // An empty grade list gives 0.0 in every case, so it passes only when the criteria
                // value is below zero.
                List<Double> grades = evaluation.getGrades();
                switch (criteria.getCriteriaType()) {
                    case "AVERAGE_ABOVE_VALUE":
                        double average = grades.stream()
                                .mapToDouble(Double::doubleValue)
                                .average()
                                .orElse(0.0);
                        // The comparison is strict. With grades [6, 8] and value 6, the average is
                        // 7 > 6, so APROBADO.
                        return average > criteria.getCriteriaValue() ? "APROBADO" : "DESAPROBADO";

                    case "MAX_ABOVE_VALUE":
                        double maxGrade = grades.stream()
                                .mapToDouble(Double::doubleValue)
                                .max()
                                .orElse(0.0);
                        return maxGrade > criteria.getCriteriaValue() ? "APROBADO" : "DESAPROBADO";

                    case "MIN_ABOVE_VALUE":
                        double minGrade = grades.stream()
                                .mapToDouble(Double::doubleValue)
                                .min()
                                .orElse(0.0);
                        // With grades [6, 8] and value 6, the minimum 6 is not above 6, so
                        // DESAPROBADO, while MAX_ABOVE_VALUE would give APROBADO.
                        return minGrade > criteria.getCriteriaValue() ? "APROBADO" : "DESAPROBADO";
                }
            }
        }
        // Reached when no criterion matches the evaluation, or when every matching criterion has
        // an unknown type.
        return "DESAPROBADO";
    }

    /**
     * One parsed criteria row; its fields are set once in the constructor and only read after
     * that.
     */
    private static class Criteria {
        private String subjectName;
        private String criteriaType;
        private double criteriaValue;
        private List<String> evaluationNames;

        public Criteria(String subjectName, String criteriaType, double criteriaValue, List<String> evaluationNames) {
            this.subjectName = subjectName;
            this.criteriaType = criteriaType;
            this.criteriaValue = criteriaValue;
            this.evaluationNames = evaluationNames;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getCriteriaType() {
            return criteriaType;
        }

        public double getCriteriaValue() {
            return criteriaValue;
        }

        public List<String> getEvaluationNames() {
            return evaluationNames;
        }
    }
}
