package com.university.model;

/**
 * 
 * <p>
 * Clase base de las entidades gestionadas por EntityManager
 * </p>
 * 
 */
public abstract class Entity implements com.university.Entity {
    private int id;

    public Entity(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }
}
