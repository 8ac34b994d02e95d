package com.university.model.evaluation;

/**
 * 
 * <p>
 * Evaluacion de examenes escritos
 * </p>
 * 
 */
public class WrittenExam extends Evaluation {

    public WrittenExam(int id, String name, String subject, String studentName) {
        super(id, name, subject, studentName, "WrittenExam");
    }

    @Override
    public double calculateFinalGrade() {
        // Promedio de todas las notas, o 0 si no hay ninguna.
        return getGrades().stream().mapToDouble(Double::doubleValue).average().orElse(0);
    }
}
