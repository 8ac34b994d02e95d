/*
 * Practical work whose final grade is the most recently added grade.
 */
package com.university.model.evaluation;

/**
 * 
 * <p>
 * Evaluación de los trabajos practicos
 * </p>
 * 
 */
public class PracticalWork extends Evaluation {

    public PracticalWork(int id, String name, String subject, String studentName) {
        super(id, name, subject, studentName, "PracticalWork");
    }

    @Override
    public double calculateFinalGrade() {
        // getLast comes from the List interface; grades [7, 9] give 9.0, and an empty list gives
        // 0.
        return getGrades().isEmpty() ? 0 : getGrades().getLast();
    }
}
