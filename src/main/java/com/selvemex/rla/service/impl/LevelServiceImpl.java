/*
 * Passes level lookups by id straight to LevelDao, which it takes from the application's database
 * when the service is constructed.
 */
package com.selvemex.rla.service.impl;

import com.selvemex.rla.RlaApplication;
import com.selvemex.rla.database.dao.LevelDao;
import com.selvemex.rla.database.entity.Level;
import com.selvemex.rla.service.LevelService;

public class LevelServiceImpl implements LevelService {

	private LevelDao levelDao;

	public LevelServiceImpl() {
		levelDao = ((RlaApplication) RlaApplication.getAppContext()).getDatabase().getLevelDao();
	}

	@Override
	public Level getById(int id){
		return levelDao.getById(id);
	}
}
