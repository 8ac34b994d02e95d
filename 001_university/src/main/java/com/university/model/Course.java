/*
 * Course entity with an id held by the Entity base and a fixed name; toString prints
 * Course{id=..., name=...}.
 */
package com.university.model;

/**
 * 
 * <p>
 * Curso
 * </p>
 * 
 */
public class Course extends Entity {
    private String name;

    public Course(int id, String name) {
        super(id);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Course{id=" + getId() + ", name=" + name + "}";
    }
}
