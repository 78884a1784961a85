/*
 * Thin layer over SettingsDao that keeps no copy of its own: every getter reads the settings row
 * from the database again. So a value written through updateSettings or configureApplication is
 * seen by the next call. The DAO is taken from the application's database at construction.
 */
package com.selvemex.rla.service.impl;

import com.selvemex.rla.RlaApplication;
import com.selvemex.rla.database.dao.SettingsDao;
import com.selvemex.rla.database.entity.Settings;
import com.selvemex.rla.service.SettingsService;

public class SettingsServiceImpl implements SettingsService {

	private SettingsDao settingsDao;

	public SettingsServiceImpl() {
		settingsDao = ((RlaApplication) RlaApplication.getAppContext()).getDatabase().getSettingsDao();
	}

	@Override
	public Settings getSettings(){
		return settingsDao.getSettings();
	}
	
	@Override
	public void updateSettings(Settings settings){
		settingsDao.update(settings);
	}

	@Override
	public boolean isApplicationConfigured() {
		return settingsDao.getSettings().isConfigured();
	}

	@Override
	public boolean isMusicOn() {
		return settingsDao.getSettings().isMusicOn();
	}

	@Override
	public void configureApplication() {
		// Read, change and write back, so the other settings in the row keep their stored values
		// while configured becomes true.
		Settings settings = settingsDao.getSettings();
		settings.setConfigured(true);
		settingsDao.update(settings);
	}
}
