/*
 * Declares the one entry point of an interactive session that works over four string-keyed
 * managers for students, evaluations, teachers and courses.
 */
package com.university;

import com.university.model.Course;
import com.university.model.EntityManager;
import com.university.model.Student;
import com.university.model.Teacher;
import com.university.model.evaluation.Evaluation;

public interface CLI {

  void runCLI(
      EntityManager<String, Student> studentManager,
      EntityManager<String, Evaluation> evaluationManager,
      EntityManager<String, Teacher> teacherManager,
      EntityManager<String, Course> courseManager);
}
