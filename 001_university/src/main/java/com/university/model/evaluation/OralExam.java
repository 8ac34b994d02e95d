/*
 * Oral exam whose final grade is the first grade recorded; later grades are kept but ignored.
 */
package com.university.model.evaluation;

/**
 * 
 * <p>
 * Evaluacion de examenes orales
 * </p>
 * 
 */
public class OralExam extends Evaluation {

    public OralExam(int id, String name, String subject, String studentName) {
        super(id, name, subject, studentName, "OralExam");
    }

    @Override
    public double calculateFinalGrade() {
        // Grades [7, 9] give 7.0.
        return getGrades().isEmpty() ? 0 : getGrades().get(0);
    }
}
