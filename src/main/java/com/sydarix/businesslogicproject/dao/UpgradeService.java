/*
 * Single-method contract for checking for an app upgrade from a current version string.
 * UpgradeChecker implements it.
 */
package com.sydarix.businesslogicproject.dao;

import com.sydarix.businesslogicproject.bean.UpdateInfo;

public interface UpgradeService
{
  public UpdateInfo checkUpdate(String currentVersion)
    throws Exception;
}
