/*
 * Teacher entity with an id held by the Entity base and a fixed name; toString prints
 * Teacher{id=..., name=...}.
 */
package com.university.model;

/**
 * 
 * <p>
 * Profesor
 * </p>
 * 
 */
public class Teacher extends Entity {
    private String name;

    public Teacher(int id, String name) {
        super(id);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Teacher{id=" + getId() + ", name=" + name + "}";
    }
}
