/*
 * Tests EntityManager's key-based add, get, update and remove, its id counter and its global
 * registry by id. Each test gets a fresh manager, but the id counter and the registry are static,
 * so they carry over between tests and ids depend on run order.
 */
package com.university.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Class test de generacion y gestion de entidades
 */
class EntityManagerTest {

    private EntityManager<String, Student> studentManager;

    @BeforeEach
    void setUp() {
        studentManager = new EntityManager<>();
    }

    @Test
    void testAddEntity() {
        Student student = new Student(1, "Carla Vega", "johndoe@example.com");

        // addEntity overwrites the id given to the constructor with the next counter value.
        studentManager.addEntity("1", student);

        assertEquals(student, studentManager.getEntity("1"));
    }

    @Test
    void testGetEntity() {
        Student student = new Student(2, "Pablo Soto", "pablosoto@example.com");

        studentManager.addEntity("2", student);

        Student retrievedStudent = studentManager.getEntity("2");
        assertNotNull(retrievedStudent);
        assertEquals("Pablo Soto", retrievedStudent.getName());
    }

    @Test
    void testUpdateEntity() {
        Student student = new Student(3, "Original Name", "original@example.com");

        studentManager.addEntity("3", student);

        student.setName("Updated Name");
        student.setEmail("updated@example.com");
        // The stored object was already changed in place, so this test passes because updateEntity
        // keeps the same reference under the key.
        studentManager.updateEntity("3", student);

        Student updatedStudent = studentManager.getEntity("3");
        assertEquals("Updated Name", updatedStudent.getName());
        assertEquals("updated@example.com", updatedStudent.getEmail());
    }

    @Test
    void testRemoveEntity() {
        Student student = new Student(4, "Remove Test", "remove@example.com");

        studentManager.addEntity("4", student);

        studentManager.removeEntity("4");

        // removeEntity only takes the key out of the map; getEntity then gives null.
        assertNull(studentManager.getEntity("4"));
    }

    @Test
    void testGenerateUniqueId() {
        int id1 = EntityManager.generateUniqueId();
        int id2 = EntityManager.generateUniqueId();

        // The counter is incremented on each call, so two calls in a row give consecutive values.
        assertNotEquals(id1, id2);
    }

    @Test
    void testMissingKeysAndRegistryById() {
        Student student = new Student(5, "Registry Test", "registry@example.com");

        studentManager.addEntity("5", student);
        studentManager.removeEntity("5");

        // The registry keeps the id that addEntity gave, even after removal.
        assertSame(student, EntityManager.getEntityById(student.getId()));
        // After removal the key is absent, so a second removal and an update both throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> studentManager.removeEntity("5"));
        assertThrows(IllegalArgumentException.class, () -> studentManager.updateEntity("5", student));
    }
}
