package com.university.model;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * <p>
 * Clase para gestionar las entidades
 * </p>
 * 
 * @apiNote
 *          K tipo de la clave de cada entidad, V tipo de la entidad.
 * 
 */
public class EntityManager<K, V extends Entity> {

    // Instancia un mapa para almacenar las entidades
    private Map<K, V> entities = new HashMap<>();

    /**
     * Static, so one sequence starting at 1 is shared by every manager and by EvaluationFactory.
     */
    private static AtomicInteger idGenerator = new AtomicInteger(1);
    /**
     * Static registry keyed by id across all managers. removeEntity does not touch it, so a
     * removed entity can still be found by getEntityById.
     */
    private static final Map<Integer, Entity> universalEntities = new HashMap<>();

    /**
     * Obtiene una entidad por su identificador.
     * 
     * @param key El identificador de la entidad.
     * @return La entidad correspondiente al identificador, o null si no existe.
     */
    public V getEntity(K key) {
        return entities.get(key);
    }

    /**
     * Agrega una nueva entidad al mapa.
     * 
     * @param key    El identificador de la entidad.
     * @param entity La entidad a agregar.
     */
    public void addEntity(K key, V entity) {
        // Each call takes a new id, even when the key already exists. In that case the map entry
        // is replaced, but the old entity stays in the registry.
        int id = generateUniqueId();

        entities.put(key, entity);
        universalEntities.put(id, entity);

        // Any id given to the entity's constructor is overwritten here.
        entity.setId(id);
    }

    /**
     * Obtiene todas las entidades gestionadas.
     * 
     * @return Un mapa con todas las entidades.
     */
    public Map<K, V> getAllEntities() {
        // This is the live map, so changes made by callers are seen by the manager.
        return entities;
    }

    public static int generateUniqueId() {
        return idGenerator.getAndIncrement();
    }

    public void updateEntity(K key, V entity) {
        if (entities.containsKey(key)) {
            entities.put(key, entity);
        } else {
            // Unlike addEntity, both update and remove reject keys that are not present.
            throw new IllegalArgumentException("no hay entidad relacionada al Id: " + key);
        }
    }

    public void removeEntity(K key) {
        if (entities.containsKey(key)) {
            entities.remove(key);
        } else {
            throw new IllegalArgumentException("no hay entidad relacionada al Id: " + key);
        }
    }

    public static Entity getEntityById(int id) {
        return universalEntities.get(id);
    }
}
