/*
 * Pairs a scan model with the list of image paths handed to the similarity engine when a scan
 * starts.
 */
package app.scan;

import gallery.photogallery.pictures.vault.album.activity.scan.scanData.ScanFileModel;

import java.util.List;

public final class SimilarScanArgs {
    public final ScanFileModel model;
    public final List<String> items;

    public SimilarScanArgs(ScanFileModel scanFileModel, List list) {
        this.model = scanFileModel;
        this.items = list;
    }
}
