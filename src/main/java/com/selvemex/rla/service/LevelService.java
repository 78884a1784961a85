/*
 * Looks up a level by its id.
 */
package com.selvemex.rla.service;

import com.selvemex.rla.database.entity.Level;

public interface LevelService {

	Level getById(int id);
}
