/*
 * Reads and updates the stored settings row and its configured and music flags.
 */
package com.selvemex.rla.service;

import com.selvemex.rla.database.entity.Settings;

public interface SettingsService {

	Settings getSettings();

	void updateSettings(Settings settings);

	boolean isApplicationConfigured();

	boolean isMusicOn();

	void configureApplication();
}
