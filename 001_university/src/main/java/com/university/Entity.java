/*
 * Declares the int id getter and setter, matching the id parameters of CRUDRepository.
 */
package com.university;

public interface Entity {
  int getId();

  void setId(int id);
}
