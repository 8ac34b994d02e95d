/*
 * Final practical work whose final grade is the sum of all its recorded grades.
 */
package com.university.model.evaluation;

/**
 * 
 * <p>
 * Evaluación de trabajo practico final(FinalPracticalWork)
 * </p>
 * 
 */
public class FinalPracticalWork extends Evaluation {

    public FinalPracticalWork(int id, String name, String subject, String studentName) {
        super(id, name, subject, studentName, "FinalPracticalWork");
    }

    @Override
    public double calculateFinalGrade() {
        // Grades [3, 4] give 7.0, and an empty list gives 0.0.
        return getGrades().stream().mapToDouble(Double::doubleValue).sum();
    }
}
