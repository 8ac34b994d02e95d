/*
 * Tests the console by feeding each session a script through System.in, capturing System.out, and
 * then checking both the printed text and the four managers passed to runCLI. The managers are
 * rebuilt before every test, and the original streams are restored after it. Scripts choose the
 * action by number (1 create, 2 read, 3 update, 4 delete, 5 exit), and a second number chooses
 * student, evaluation, teacher or course.
 */
package com.university;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.university.fileHandlers.File_Handler_1;
import com.university.model.Course;
import com.university.model.EntityManager;
import com.university.model.Student;
import com.university.model.Teacher;
import com.university.model.evaluation.Evaluation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the console with a scripted System.in, on managers joined as App joins them.
 */
class CLIImplTest {

  private final InputStream originalIn = System.in;
  private final PrintStream originalOut = System.out;

  private EntityManager<String, Student> students;
  private EntityManager<String, Evaluation> evaluations;
  private EntityManager<String, Teacher> teachers;
  private EntityManager<String, Course> courses;

  @BeforeEach
  void setUp() {
    students = new EntityManager<>();
    evaluations = new EntityManager<>();
    teachers = new EntityManager<>();
    courses = new EntityManager<>();
  }

  @AfterEach
  void restore() {
    System.setIn(originalIn);
    System.setOut(originalOut);
  }

  /**
   * The trailing newline lets the last scripted line be read as a complete line. Output is
   * restored here so the returned text holds only this session, and restore() covers the case
   * where runCLI throws.
   */
  private String session(String... lines) {
    System.setIn(new ByteArrayInputStream(
        (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8)));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    new CLIImpl().runCLI(students, evaluations, teachers, courses);
    System.setOut(originalOut);
    return out.toString(StandardCharsets.UTF_8);
  }

  @Test
  void studentIsCreatedReadUpdatedAndDeleted() {
    // The key stays the original name: after renaming to Ana Maria Gil, the student is still read
    // and deleted as Ana Gil, and the second read prints the not-found message.
    String out = session(
        "1", "1", "Ana Gil", "ana@uni.edu",
        "3", "1", "Ana Gil", "Ana Maria Gil", "anamaria@uni.edu",
        "2", "1", "Ana Gil",
        "4", "1", "Ana Gil",
        "2", "1", "Ana Gil",
        "5");

    // The printed id is the one the student is registered under.
    String id = out.replaceAll("(?s).*Student created with ID: (\\d+).*", "$1");
    // getEntityById is called on the class rather than on students, using the id parsed from the
    // creation message.
    assertEquals("Ana Maria Gil",
        ((Student) EntityManager.getEntityById(Integer.parseInt(id))).getName());
    assertTrue(out.contains("Entity updated."));
    assertTrue(out.contains("name=Ana Maria Gil, email=anamaria@uni.edu"));
    assertTrue(out.contains("Entity deleted successfully."));
    assertTrue(out.contains("Entity not found."));
    assertNull(students.getEntity("Ana Gil"));
  }

  @Test
  void loadedStudentIsReadWithItsCourses(@TempDir Path dir) throws Exception {
    Path input = dir.resolve("input.csv");
    Files.write(input, List.of("Id,Subject_Name,Student_Full_Name,Student_Email",
        "1,Fisica,Zoe Paz,zoe@uni.edu", "2,Historia,Zoe Paz,zoe@uni.edu"));
    new File_Handler_1(students).processFile(input.toString());
    // Two rows with the same name load as one student with two courses, which is then read through
    // the console by the id the loader produced.
    int id = students.getEntity("Zoe Paz").getId();

    String out = session("2", "1", "Zoe Paz", "5");

    assertTrue(out.contains(
        "Student{id=" + id + ", name=Zoe Paz, email=zoe@uni.edu, courseCount=2}"));
  }

  @Test
  void evaluationIsCreatedAndGetsAnExerciseAndGrade() {
    // Each update adds an exercise name and a grade. The non-numeric grade nueve prints Invalid
    // grade. and adds nothing, so only two updates count and finalGrade is (6+9)/2 = 7.5.
    String out = session(
        "1", "2", "WRITTEN_EXAM", "Parcial", "Fisica", "Ana Gil",
        "3", "2", "Parcial", "E1", "6",
        "3", "2", "Parcial", "E2", "9",
        "3", "2", "Parcial", "E3", "nueve",
        "2", "2", "Parcial",
        "5");

    int id = evaluations.getEntity("Parcial").getId();
    assertTrue(out.contains("Evaluation created with ID: " + id));
    assertTrue(out.contains("Invalid grade."));
    // A split limit of -1 keeps trailing empty parts, so the number of parts minus one equals the
    // number of occurrences, even when a match ends the text.
    assertEquals(2, out.split("Entity updated\\.", -1).length - 1);
    assertTrue(out.contains("Evaluation{id=" + id + ", type=WrittenExam, name=Parcial, "
        + "subject=Fisica, student=Ana Gil, grades=[6.0, 9.0], finalGrade=7.5}"));
  }

  @Test
  void teacherAndCourseAreCreatedAndReadBack() {
    String out = session(
        "1", "3", "Laura Paz",
        "1", "4", "Algebra",
        "2", "3", "Laura Paz",
        "2", "4", "Algebra",
        "5");

    int teacherId = teachers.getEntity("Laura Paz").getId();
    int courseId = courses.getEntity("Algebra").getId();
    assertTrue(out.contains("Teacher created with ID: " + teacherId));
    assertTrue(out.contains("Course created with ID: " + courseId));
    assertTrue(out.contains("Teacher{id=" + teacherId + ", name=Laura Paz}"));
    assertTrue(out.contains("Course{id=" + courseId + ", name=Algebra}"));
  }

  @Test
  void errorsArePrintedAndExitEndsTheLoop() {
    // Deleting a missing key prints the Spanish error, entity type 7 and the word dos are rejected
    // as entity types, and non-numeric menu input gives Invalid option.
    String out = session(
        "4", "1", "Nadie",
        "1", "7",
        "2", "7", "x",
        "uno",
        "1", "dos",
        "5");

    assertTrue(out.contains("Error: no hay entidad relacionada al Id: Nadie"));
    assertEquals(3, out.split("Invalid entity type\\.", -1).length - 1);
    assertTrue(out.contains("Invalid option."));
    // Ending on the menu text shows that choosing exit prints nothing after the last menu.
    assertTrue(out.endsWith("5. Exit\n"));
  }
}
