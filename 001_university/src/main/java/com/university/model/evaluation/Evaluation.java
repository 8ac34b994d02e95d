/*
 * Holds one student's evaluation in one subject: its name, its type label and two lists that grow
 * in parallel as grades and exercises are added. Subclasses decide how calculateFinalGrade reduces
 * the grade list to one number, and toString reports that value together with the raw grades.
 */
package com.university.model.evaluation;

import com.university.model.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * Clase abstracta modelo para las evaluaciones
 * </p>
 * 
 */
public abstract class Evaluation extends Entity {
    private String name;
    private String subject;
    private String studentName;
    private String evaluationType;
    /**
     * Starts empty. Callers append one grade for each exercise row; nothing here removes entries.
     */
    private List<Double> grades;
    private List<String> exercises;

    public Evaluation(int id, String name, String subject, String studentName, String evaluationType) {
        super(id);
        this.name = name;
        this.subject = subject;
        this.studentName = studentName;
        this.evaluationType = evaluationType;
        this.grades = new ArrayList<>();
        this.exercises = new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    public String getStudentName() {
        return studentName;
    }

    /**
     * Returns the same field as getName.
     */
    public String getEvaluationName() {
        return name;
    }

    public void addGrade(double grade) {
        this.grades.add(grade);
    }

    public void addExercise(String exercise) {
        this.exercises.add(exercise);
    }

    /**
     * Returns the live list, so callers that read it see every later addGrade, and changes they
     * make to it change this evaluation.
     */
    public List<Double> getGrades() {
        return grades;
    }

    /**
     * Each subclass must return a value even when no grade has been added yet.
     */
    public abstract double calculateFinalGrade();

    @Override
    public String toString() {
        return "Evaluation{id=" + getId() + ", type=" + evaluationType + ", name=" + name
                + ", subject=" + subject + ", student=" + studentName + ", grades=" + grades
                + ", finalGrade=" + calculateFinalGrade() + "}";
    }
}
