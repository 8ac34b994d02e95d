package com.university.model.evaluation;

/**
 * 
 * <p>
 * Evaluacion de un ejercicio; su nota final es la ultima registrada
 * </p>
 * 
 */
public class Exercise extends Evaluation {

    public Exercise(int id, String name, String subject, String studentName) {
        super(id, name, subject, studentName, "Excercise");
    }

    @Override
    public double calculateFinalGrade() {
        // Returns the last grade recorded, or 0 if there are none.
        return getGrades().isEmpty() ? 0 : getGrades().get(getGrades().size() - 1);
    }
}
