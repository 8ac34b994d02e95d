/*
 * Maps an evaluation type string to a concrete Evaluation subclass. It draws the constructor id
 * from the same global counter that EntityManager uses.
 */
package com.university.model.evaluation;

import com.university.model.EntityManager;

/**
 * 
 * <p>
 * Implementacion de fabrica para las evaluaciones
 * </p>
 * 
 */
public class EvaluationFactory {
    /**
     * Método para crear evaluaciones de acuerdo con su tipo.
     */
    public static Evaluation createEvaluation(String type, String name, String subject, String studentName) {

        // EntityManager.addEntity later calls setId with a fresh counter value, so an evaluation
        // stored through a manager ends up with that later id, not this one.
        int id = EntityManager.generateUniqueId();

        Evaluation evaluation;
        // The match is exact and case-sensitive, so "oral_exam" is rejected. A null type throws
        // NullPointerException when the switch runs.
        switch (type) {
            case "FINAL_PRACTICAL_WORK":
                evaluation = new FinalPracticalWork(id, name, subject, studentName);
                break;
            case "ORAL_EXAM":
                evaluation = new OralExam(id, name, subject, studentName);
                break;
            case "WRITTEN_EXAM":
                evaluation = new WrittenExam(id, name, subject, studentName);
                break;
            case "PRACTICAL_WORK":
                evaluation = new PracticalWork(id, name, subject, studentName);
                break;
            default:
                // EvaluationFactoryTest checks this message text exactly.
                throw new IllegalArgumentException("Tipo de evaluación desconocido: " + type);
        }

        return evaluation;
    }

}
