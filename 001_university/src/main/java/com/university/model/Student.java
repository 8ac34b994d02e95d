/*
 * Student entity identified by the inherited id, with a changeable name and email and a list of
 * course names; the course count is the size of that list, so it reflects how many addCourse calls
 * were made.
 */
package com.university.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * Estudiante con las materias que cursa
 * </p>
 * 
 */
public class Student extends Entity {
    private String name;
    private String email;
    // Una materia agregada dos veces cuenta dos veces.
    private List<String> courses;

    public Student(int id, String name, String email) {
        super(id);
        this.name = name;
        this.email = email;
        this.courses = new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void addCourse(String subject) {
        this.courses.add(subject);
    }

    public int getCourseCount() {
        return courses.size();
    }

    @Override
    public String toString() {
        // The console tests match this exact text, including courseCount, so changing the format
        // breaks them.
        return "Student{id=" + getId() + ", name=" + name + ", email=" + email
                + ", courseCount=" + getCourseCount() + "}";
    }
}
