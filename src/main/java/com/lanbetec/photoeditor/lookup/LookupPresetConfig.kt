/*
 * Holds fourteen built-in LUT presets as a JSON array in presetsJson, plus one CacheKey per preset
 * that pairs a lookup-image path with its md5 checksum. Each JSON entry takes its md5 by
 * interpolating the matching key's md5, so a checksum is changed in only one place. The remoteUrl
 * strings, by contrast, are repeated literally and must be kept equal to each pathSegment by hand.
 * The four presets marked local have private keys, and the ten others have public keys that other
 * code can reach.
 */
package com.lanbetec.photoeditor.lookup

import app.download.CacheKey

/**
 * Built-in LUT presets and the download descriptors of their lookup images.
 */
public object LookupPresetConfig {
    /**
     * Like bright, contrast and vivid, this key is private: outside this object these four are
     * reached only through the md5 values interpolated into presetsJson.
     */
    private val natural: CacheKey =
        CacheKey(
            pathSegment = "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_natural",
            md5 = "a765f9a10508035e46ee4a49d8dd6eb7",
        )

    /**
     * The path ends in lut_brighten rather than the display name Bright. The Bright entry's
     * lookupImageName uses that same path segment, not the name.
     */
    private val bright: CacheKey =
        CacheKey(
            pathSegment = "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_brighten",
            md5 = "01fcf7563dd3c86fdb40b903080cb122",
        )

    /**
     * Contrast is the only local preset whose entry sets isVip to true.
     */
    private val contrast: CacheKey =
        CacheKey(
            pathSegment = "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_contrast",
            md5 = "ddd5e0a1db7e41f66c71fddd11df37a9",
        )

    private val vivid: CacheKey =
        CacheKey(
            pathSegment = "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_vivid",
            md5 = "d2a089ea45d5d7185e3516ac0dd1be77",
        )

    /**
     * From here on every key is public, and each one matches a presetsJson entry whose local flag
     * is false.
     */
    public val warm: CacheKey =
        CacheKey(
            pathSegment = "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_warm",
            md5 = "f05a39b9154f8c6ea1fa735a52003797",
        )

    public val sun: CacheKey =
        CacheKey(
            pathSegment = "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_sun",
            md5 = "bbfc71b6e32efd8ef6f1db77c4b93125",
        )

    /**
     * The path ends in a capitalised lut_Cool, and the Cool entry repeats that spelling in both
     * lookupImageName and remoteUrl. Keep all three spellings identical when editing.
     */
    public val cool: CacheKey =
        CacheKey(
            pathSegment = "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_Cool",
            md5 = "e4ea3a814b805505579c8630232ac94f",
        )

    /**
     * Blue follows the same capitalisation as Cool: lut_Blue appears identically in the path,
     * lookupImageName and remoteUrl.
     */
    public val blue: CacheKey =
        CacheKey(
            pathSegment = "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_Blue",
            md5 = "6983de53f715b714dcd259eee5d5d3c6",
        )

    public val green: CacheKey =
        CacheKey(
            pathSegment = "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_green",
            md5 = "85caa3b944becdabe57a6f07219ef630",
        )

    /**
     * Film is one of the five presets whose entry sets isVip to true.
     */
    public val film: CacheKey =
        CacheKey(
            pathSegment = "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_film",
            md5 = "f47ff0061a815b3dd9fa4723bd9c87e1",
        )

    public val mist: CacheKey =
        CacheKey(
            pathSegment = "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_mist",
            md5 = "76111aa298660569035fcf81db6d4b91",
        )

    public val time: CacheKey =
        CacheKey(
            pathSegment = "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_time",
            md5 = "80b1e42dad953c6b9b74013b794dcf98",
        )

    /**
     * bw1 and bw2 differ only in the trailing digit of an uppercase BW path segment, which matches
     * the BW1 and BW2 entries.
     */
    public val bw1: CacheKey =
        CacheKey(
            pathSegment = "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_BW1",
            md5 = "ded9636a67660957527cfc03d4d7be81",
        )

    public val bw2: CacheKey =
        CacheKey(
            pathSegment = "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_BW2",
            md5 = "d8275f795b7dfe05327a1c76a9ffd3f6",
        )

    /**
     * Each of the fourteen objects lists name, lookupImageName, local, md5, remoteUrl and isVip,
     * and none sets intensity. Entries appear in the same order as the keys above. Natural through
     * Vivid have local set to true and the rest false, and isVip is true only for Contrast, Sun,
     * Film, Time and BW2. String templates fill in each md5 when the object is initialised, so the
     * array text holds the final checksums. trimIndent strips the common leading indent of the
     * non-blank lines and drops the blank first and last lines.
     */
    public val presetsJson: String =
        """
        [
          {
            "name": "Natural",
            "lookupImageName": "lut_natural",
            "local": true,
            "md5": "${natural.md5}",
            "remoteUrl": "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_natural",
            "isVip": false
          },
          {
            "name": "Bright",
            "lookupImageName": "lut_brighten",
            "local": true,
            "md5": "${bright.md5}",
            "remoteUrl": "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_brighten",
            "isVip": false
          },
          {
            "name": "Contrast",
            "lookupImageName": "lut_contrast",
            "local": true,
            "md5": "${contrast.md5}",
            "remoteUrl": "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_contrast",
            "isVip": true
          },
          {
            "name": "Vivid",
            "lookupImageName": "lut_vivid",
            "local": true,
            "md5": "${vivid.md5}",
            "remoteUrl": "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_vivid",
            "isVip": false
          },
          {
            "name": "Warm",
            "lookupImageName": "lut_warm",
            "local": false,
            "md5": "${warm.md5}",
            "remoteUrl": "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_warm",
            "isVip": false
          },
          {
            "name": "Sun",
            "lookupImageName": "lut_sun",
            "local": false,
            "md5": "${sun.md5}",
            "remoteUrl": "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_sun",
            "isVip": true
          },
          {
            "name": "Cool",
            "lookupImageName": "lut_Cool",
            "local": false,
            "md5": "${cool.md5}",
            "remoteUrl": "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_Cool",
            "isVip": false
          },
          {
            "name": "Blue",
            "lookupImageName": "lut_Blue",
            "local": false,
            "md5": "${blue.md5}",
            "remoteUrl": "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_Blue",
            "isVip": false
          },
          {
            "name": "Green",
            "lookupImageName": "lut_green",
            "local": false,
            "md5": "${green.md5}",
            "remoteUrl": "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_green",
            "isVip": false
          },
          {
            "name": "Film",
            "lookupImageName": "lut_film",
            "local": false,
            "md5": "${film.md5}",
            "remoteUrl": "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_film",
            "isVip": true
          },
          {
            "name": "Mist",
            "lookupImageName": "lut_mist",
            "local": false,
            "md5": "${mist.md5}",
            "remoteUrl": "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_mist",
            "isVip": false
          },
          {
            "name": "Time",
            "lookupImageName": "lut_time",
            "local": false,
            "md5": "${time.md5}",
            "remoteUrl": "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_time",
            "isVip": true
          },
          {
            "name": "BW1",
            "lookupImageName": "lut_BW1",
            "local": false,
            "md5": "${bw1.md5}",
            "remoteUrl": "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_BW1",
            "isVip": false
          },
          {
            "name": "BW2",
            "lookupImageName": "lut_BW2",
            "local": false,
            "md5": "${bw2.md5}",
            "remoteUrl": "https://resource.example/appself/gallery.photogallery.pictures.vault.album/lut/lut_BW2",
            "isVip": true
          }
        ]

    """.trimIndent()
}
