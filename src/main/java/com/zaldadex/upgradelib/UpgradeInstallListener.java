/*
 * Relays Play Core install-state updates to every listener registered in UpgradeManager.listeners.
 * Each update is logged, and then every listener gets onUpgradeStatusChanged with the raw state. A
 * second pass then calls onInstalled, onUpgradeFailed or onDownloadCompleted for status 4, 5 or
 * 11, which are Play Core's installed, failed and downloaded codes.
 */
package com.zaldadex.upgradelib;

import gallery.photogallery.pictures.vault.album.MyApp;

import com.google.android.play.core.install.InstallStateUpdatedListener;

import com.google.android.play.core.install.InstallState;

import java.util.Iterator;

public final class UpgradeInstallListener implements InstallStateUpdatedListener {
   @Override
   public final void onStateUpdate(InstallState installState) {
      MyApp app = UpgradeManager.app;
      UpgradeManager.logState("install  state = " + installState);
      // The generic callback runs for every status, including ones with no case below, before any
      // status-specific callback.
      Iterator iterator = UpgradeManager.listeners.iterator();

      while(iterator.hasNext()) {
         ((UpgradeStatusListener) iterator.next()).onUpgradeStatusChanged(installState);
      }

      // Only statuses 11, 5 and 4 reach a dedicated callback: onDownloaded, onFailed and
      // onInstalled. The other listed statuses call nothing on the listeners.
      switch(installState.installStatus()) {
      case 1:
         iterator = UpgradeManager.listeners.iterator();

         while(iterator.hasNext()) {
            ((UpgradeStatusListener) iterator.next()).getClass();
         }
         return;
      case 2:
         iterator = UpgradeManager.listeners.iterator();

         while(iterator.hasNext()) {
            ((UpgradeStatusListener) iterator.next()).getClass();
         }
         return;
      case 3:
         iterator = UpgradeManager.listeners.iterator();

         while(iterator.hasNext()) {
            ((UpgradeStatusListener) iterator.next()).getClass();
         }
         return;
      case 4:
         iterator = UpgradeManager.listeners.iterator();

         while(iterator.hasNext()) {
            ((UpgradeStatusListener) iterator.next()).onInstalled();
         }
         return;
      case 5:
         iterator = UpgradeManager.listeners.iterator();

         while(iterator.hasNext()) {
            ((UpgradeStatusListener) iterator.next()).onUpgradeFailed();
         }
         return;
      case 6:
         iterator = UpgradeManager.listeners.iterator();

         while(iterator.hasNext()) {
            ((UpgradeStatusListener) iterator.next()).getClass();
         }
         return;
      case 11:
         iterator = UpgradeManager.listeners.iterator();

         while(iterator.hasNext()) {
            ((UpgradeStatusListener) iterator.next()).onDownloadCompleted();
         }
      // Any unlisted status reaches the empty default and gets only the generic callback.
      default:
      }
   }
}
