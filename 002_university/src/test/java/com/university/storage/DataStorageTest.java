/*
 * Round-trips two universities through DataStorage's raw format and its bean CSV format, then
 * checks existence and deletion. Files stay under data/ between runs, so each test uses its own
 * year.
 */
package com.university.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.university.model.University;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 工作目录为 target/，所以读写的是 target/data/
 */
class DataStorageTest {

    private final DataStorage storage = new DataStorage();
    private final List<University> universities = List.of(
            new University(1, "清华大学", "北京", 912.3, 1990),
            new University(2, "复旦大学", "上海", 820.5, 1990));

    /**
     * Fields are compared one by one because University does not override equals, and a score such
     * as 912.3 must come back exactly.
     */
    private void assertSameFields(List<University> actual) {
        assertEquals(universities.size(), actual.size());
        for (int i = 0; i < actual.size(); i++) {
            University expected = universities.get(i);
            assertEquals(expected.getRank(), actual.get(i).getRank());
            assertEquals(expected.getName(), actual.get(i).getName());
            assertEquals(expected.getProvince(), actual.get(i).getProvince());
            assertEquals(expected.getScore(), actual.get(i).getScore());
            assertEquals(expected.getYear(), actual.get(i).getYear());
        }
    }

    @Test
    void rawAndBeanCsvGiveBackEveryField() {
        storage.saveRawData(universities, 1990);
        assertSameFields(storage.readRawData(1990));

        storage.saveToCsv(universities, 1990);
        assertSameFields(storage.readFromCsv(1990));
    }

    @Test
    void dataExistsUntilDeleted() {
        storage.saveRawData(universities, 1991);
        assertTrue(storage.dataExists(1991));

        // After deletion, reading gives an empty list instead of failing.
        storage.deleteData(1991);
        assertFalse(storage.dataExists(1991));
        assertTrue(storage.readRawData(1991).isEmpty());
    }
}
