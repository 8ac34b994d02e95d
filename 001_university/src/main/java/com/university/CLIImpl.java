/*
 * Runs a text menu loop on standard input that creates, reads, updates and deletes students,
 * evaluations, teachers and courses in the four managers passed in. Each round reads an action
 * number and then an entity-type number, and passes both to one of four dispatchers that pick the
 * manager by type. Every prompt is answered through one Scanner, one line at a time. Entities
 * created here get a number from EntityManager.generateUniqueId but are stored under their name,
 * and reads, updates and deletes look up the typed string as that key.
 */
package com.university;

import com.university.model.Course;
import com.university.model.EntityManager;
import com.university.model.Student;
import com.university.model.Teacher;
import com.university.model.evaluation.Evaluation;
import com.university.model.evaluation.EvaluationFactory;

import java.util.Scanner;

public class CLIImpl implements CLI {

  @Override
  public void runCLI(
      EntityManager<String, Student> studentManager,
      EntityManager<String, Evaluation> evaluationManager,
      EntityManager<String, Teacher> teacherManager,
      EntityManager<String, Course> courseManager) {

    Scanner scanner = new Scanner(System.in);

    // The loop ends only on option 5, and closing the scanner there also closes System.in.
    while (true) {
      System.out.println("Choose an option:");
      System.out.println("1. Create entity");
      System.out.println("2. Read entity");
      System.out.println("3. Update entity");
      System.out.println("4. Delete entity");
      System.out.println("5. Exit");

      // Non-numeric input is answered like an unknown option, and the menu is shown again.
      int option;
      try {
        // Surrounding spaces also fail, since parseInt does not trim; for example " 1" prints
        // Invalid option.
        option = Integer.parseInt(scanner.nextLine());
      } catch (NumberFormatException e) {
        System.out.println("Invalid option.");
        continue;
      }

      // Exit is checked before the entity-type prompt, so leaving needs no second number.
      if (option == 5) {
        scanner.close();
        break;
      }

      System.out.println("Which entity would you like to work with?");
      System.out.println("1. Student");
      System.out.println("2. Evaluation");
      System.out.println("3. Teacher");
      System.out.println("4. Course");

      int entityTypeOption;
      try {
        // A bad entity type restarts the round before any action runs.
        entityTypeOption = Integer.parseInt(scanner.nextLine());
      } catch (NumberFormatException e) {
        System.out.println("Invalid entity type.");
        continue;
      }

      // An action outside 1 to 4 is reported only after the entity type has been asked; for
      // example 7 then 1 prints Invalid option.
      switch (option) {
        case 1:
          createEntity(
              scanner,
              entityTypeOption,
              studentManager,
              evaluationManager,
              teacherManager,
              courseManager);
          break;
        case 2:
          readEntity(
              scanner,
              entityTypeOption,
              studentManager,
              evaluationManager,
              teacherManager,
              courseManager);
          break;
        case 3:
          updateEntity(
              scanner,
              entityTypeOption,
              studentManager,
              evaluationManager,
              teacherManager,
              courseManager);
          break;
        case 4:
          deleteEntity(
              scanner,
              entityTypeOption,
              studentManager,
              evaluationManager,
              teacherManager,
              courseManager);
          break;
        default:
          System.out.println("Invalid option.");
          break;
      }
    }
  }

  /**
   * Builds and stores one new entity of the chosen type; each creator prompts for its own fields.
   */
  private void createEntity(
      Scanner scanner,
      int entityTypeOption,
      EntityManager<String, Student> studentManager,
      EntityManager<String, Evaluation> evaluationManager,
      EntityManager<String, Teacher> teacherManager,
      EntityManager<String, Course> courseManager) {
    switch (entityTypeOption) {
      case 1: // Student
        createStudent(studentManager, scanner);
        break;
      case 2: // Evaluation
        createEvaluation(evaluationManager, scanner);
        break;
      case 3: // Teacher
        createTeacher(teacherManager, scanner);
        break;
      case 4: // Course
        createCourse(courseManager, scanner);
        break;
      default:
        System.out.println("Invalid entity type.");
        break;
    }
  }

  /**
   * Prints the entity through its toString.
   */
  private void readEntity(
      Scanner scanner,
      int entityTypeOption,
      EntityManager<String, Student> studentManager,
      EntityManager<String, Evaluation> evaluationManager,
      EntityManager<String, Teacher> teacherManager,
      EntityManager<String, Course> courseManager) {
    // The typed string must equal the key the entity was added under, which for entities made in
    // this menu is the name and not the printed number.
    System.out.println("Enter entity ID to read:");
    String key = scanner.nextLine();
    // The fully qualified name selects the model package's Entity rather than the Entity interface
    // in this package.
    com.university.model.Entity entity;

    switch (entityTypeOption) {
      case 1:
        entity = studentManager.getEntity(key);
        break;
      case 2:
        entity = evaluationManager.getEntity(key);
        break;
      case 3:
        entity = teacherManager.getEntity(key);
        break;
      case 4:
        entity = courseManager.getEntity(key);
        break;
      // With entity left null, the check below also prints the not-found message.
      default:
        entity = null;
        System.out.println("Invalid entity type.");
        break;
    }

    if (entity != null) {
      System.out.println(entity);
    } else {
      System.out.println("Entity not found.");
    }
  }

  /**
   * Looks the entity up by key and changes it in place, so the manager needs no new put.
   */
  private void updateEntity(
      Scanner scanner,
      int entityTypeOption,
      EntityManager<String, Student> studentManager,
      EntityManager<String, Evaluation> evaluationManager,
      EntityManager<String, Teacher> teacherManager,
      EntityManager<String, Course> courseManager) {
    System.out.println("Enter entity ID to update:");
    String key = scanner.nextLine();
    com.university.model.Entity entity;

    switch (entityTypeOption) {
      case 1:
        entity = studentManager.getEntity(key);
        break;
      case 2:
        entity = evaluationManager.getEntity(key);
        break;
      case 3:
        entity = teacherManager.getEntity(key);
        break;
      case 4:
        entity = courseManager.getEntity(key);
        break;
      default:
        entity = null;
        System.out.println("Invalid entity type.");
        break;
    }

    if (entity == null) {
      System.out.println("Entity not found.");
      return;
    }

    if (entity instanceof Student) {
      updateStudent((Student) entity, scanner);
    } else if (entity instanceof Evaluation) {
      // A grade that is not a number changes nothing, so no confirmation follows.
      try {
        updateEvaluation((Evaluation) entity, scanner);
      } catch (NumberFormatException e) {
        System.out.println("Invalid grade.");
        return;
      }
    }
    System.out.println("Entity updated.");
  }

  private void deleteEntity(
      Scanner scanner,
      int entityTypeOption,
      EntityManager<String, Student> studentManager,
      EntityManager<String, Evaluation> evaluationManager,
      EntityManager<String, Teacher> teacherManager,
      EntityManager<String, Course> courseManager) {
    System.out.println("Enter entity ID to delete:");
    String key = scanner.nextLine();

    // An IllegalArgumentException from removeEntity is reported with its message and the loop goes
    // on; the success line prints only when removal returns normally.
    try {
      switch (entityTypeOption) {
        case 1:
          studentManager.removeEntity(key);
          break;
        case 2:
          evaluationManager.removeEntity(key);
          break;
        case 3:
          teacherManager.removeEntity(key);
          break;
        case 4:
          courseManager.removeEntity(key);
          break;
        default:
          System.out.println("Invalid entity type.");
          // Returning skips the success line for an unknown type.
          return;
      }
      System.out.println("Entity deleted successfully.");
    } catch (IllegalArgumentException e) {
      System.out.println("Error: " + e.getMessage());
    }
  }

  private void createStudent(EntityManager<String, Student> studentManager, Scanner scanner) {
    System.out.println("Enter student name:");
    String name = scanner.nextLine();
    System.out.println("Enter student email:");
    String email = scanner.nextLine();

    // The generated number is only printed back; the manager key is the name entered above.
    int id = EntityManager.generateUniqueId();

    Student student = new Student(id, name, email);

    studentManager.addEntity(name, student);
    System.out.println("Student created with ID: " + student.getId());
  }

  private void createEvaluation(EntityManager<String, Evaluation> evalManager, Scanner scanner) {
    System.out.println("Enter evaluation type (e.g., 'FINAL_PRACTICAL_WORK', 'ORAL_EXAM'):");
    String type = scanner.nextLine();
    System.out.println("Enter evaluation name:");
    String name = scanner.nextLine();
    System.out.println("Enter subject:");
    String subject = scanner.nextLine();
    System.out.println("Enter student name:");
    String studentName = scanner.nextLine();

    // The type text is passed to the factory as typed, so it must match what the factory accepts,
    // as in the prompt's examples.
    Evaluation evaluation = EvaluationFactory.createEvaluation(type, name, subject, studentName);

    // The key is the evaluation name alone, so subject and student name are not part of the
    // lookup.
    evalManager.addEntity(name, evaluation);
    System.out.println("Evaluation created with ID: " + evaluation.getId());
  }

  private void createTeacher(EntityManager<String, Teacher> teacherManager, Scanner scanner) {
    System.out.println("Enter teacher name:");
    String name = scanner.nextLine();

    Teacher teacher = new Teacher(EntityManager.generateUniqueId(), name);

    // Teachers are keyed by their name, like students.
    teacherManager.addEntity(name, teacher);
    System.out.println("Teacher created with ID: " + teacher.getId());
  }

  private void createCourse(EntityManager<String, Course> courseManager, Scanner scanner) {
    System.out.println("Enter course name:");
    String name = scanner.nextLine();

    // As with teachers, the generated number is stored on the course while its name is the key.
    Course course = new Course(EntityManager.generateUniqueId(), name);

    courseManager.addEntity(name, course);
    System.out.println("Course created with ID: " + course.getId());
  }

  private void updateStudent(Student student, Scanner scanner) {
    System.out.println("Enter new student name:");
    String name = scanner.nextLine();
    System.out.println("Enter new student email:");
    String email = scanner.nextLine();

    // The map key stays the one the student was stored under.
    student.setName(name);
    student.setEmail(email);
  }

  private void updateEvaluation(Evaluation evaluation, Scanner scanner) {
    System.out.println("Enter exercise name:");
    String exercise = scanner.nextLine();
    System.out.println("Enter grade:");
    // The grade is parsed before the exercise is added, so a bad grade such as "abc" throws here,
    // before either list is touched, and updateEntity prints Invalid grade.
    double grade = Double.parseDouble(scanner.nextLine());

    // Adding an exercise and its grade is the only change an evaluation offers.
    evaluation.addExercise(exercise);
    evaluation.addGrade(grade);
  }
}
