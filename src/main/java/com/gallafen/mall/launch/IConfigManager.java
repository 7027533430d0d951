/*
 * Contract for loading game package names and syncing config from the server.
 */
package com.gallafen.mall.launch;

public interface IConfigManager {

    public void initGamePkg();

    public void fetchConfigFromServer();

}
