/*
 * Checks that EvaluationFactory maps each of its four type strings to the matching subclass and
 * passes the name and subject through. It also checks that an unknown type throws with the exact
 * message.
 */
package com.university.model.evaluation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The factory is static and touches only the shared id counter, so these tests need no setup.
 */
class EvaluationFactoryTest {

    @Test
    void testCreateFinalPracticalWork() {
        Evaluation evaluation = EvaluationFactory.createEvaluation("FINAL_PRACTICAL_WORK", "Final Project", "Math",
                "John Doe");

        assertTrue(evaluation instanceof FinalPracticalWork);
        // getEvaluationName returns the name argument given to the factory.
        assertEquals("Final Project", evaluation.getEvaluationName());
        assertEquals("Math", evaluation.getSubject());
    }

    @Test
    void testCreateOralExam() {

        Evaluation evaluation = EvaluationFactory.createEvaluation("ORAL_EXAM", "Oral Test", "Science", "Jane Doe");

        // Only the runtime class and the stored fields are checked; final grades are not tested
        // here.
        assertTrue(evaluation instanceof OralExam);
        assertEquals("Oral Test", evaluation.getEvaluationName());
        assertEquals("Science", evaluation.getSubject());
    }

    @Test
    void testCreateWrittenExam() {
        Evaluation evaluation = EvaluationFactory.createEvaluation("WRITTEN_EXAM", "Midterm", "History", "John Doe");

        assertTrue(evaluation instanceof WrittenExam);
        assertEquals("Midterm", evaluation.getEvaluationName());
        assertEquals("History", evaluation.getSubject());
    }

    @Test
    void testCreatePracticalWork() {
        Evaluation evaluation = EvaluationFactory.createEvaluation("PRACTICAL_WORK", "Lab Work", "Physics", "Jane Doe");

        assertTrue(evaluation instanceof PracticalWork);
        assertEquals("Lab Work", evaluation.getEvaluationName());
        assertEquals("Physics", evaluation.getSubject());
    }

    @Test
    void testInvalidEvaluationType() {
        Exception exception = assertThrows(IllegalArgumentException.class, () -> {
            // The type has to match a case string exactly, so this value reaches the default
            // branch.
            EvaluationFactory.createEvaluation("INVALID_TYPE", "Test", "Math", "John Doe");
        });

        assertEquals("Tipo de evaluación desconocido: INVALID_TYPE", exception.getMessage());
    }
}
