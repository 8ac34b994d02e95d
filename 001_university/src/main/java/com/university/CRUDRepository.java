/*
 * Declares a generic id-based create, read, update and delete contract over this package's Entity.
 */
package com.university;

public interface CRUDRepository<T extends Entity> {
    void create(T entity);
    T read(int id);
    void update(int id, T entity);
    void delete(int id);
    String getIdentifier();
    Class<T> getEntityClass();
}
