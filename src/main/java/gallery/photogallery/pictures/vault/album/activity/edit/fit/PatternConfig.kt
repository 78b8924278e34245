/*
 * Holds two built-in catalogs as JSON array text. gradientConfigJson lists 20 gradient images, and
 * patternConfigJson lists 10 pattern packs. Each entry gives a name, a local flag, an md5 field
 * and a remoteUrl, and pattern entries also carry isVip. Nothing here parses the text, so callers
 * receive the raw strings.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit

/**
 * As a Kotlin object this has a single instance, and both strings are built once in its
 * initializer when the object is first used. Because both are vals, they are only read after that.
 */
object PatternConfig {
    /**
     * All 20 entries, g1 through g20, set local to true and carry no isVip key. Each remoteUrl
     * ends in the entry's name plus .png, so g7 points at g7.png. trimIndent drops the empty first
     * line and the last line, which holds only the closing quotes. It then strips the smallest
     * indentation among the remaining non-blank lines, which is the eight spaces before the
     * bracket. The result has the bracket at column zero, each brace at column two and each field
     * at column four.
     */
    val gradientConfigJson =
        """
        [
          {
            "name": "g1",
            "local": true,
            "md5": 776583a0788c90de5ddeccebd0f9f7ba,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g1.png"
          },
          {
            "name": "g2",
            "local": true,
            "md5": 6f76280e13aa374514c685ce75e7af3d,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g2.png"
          },
          {
            "name": "g3",
            "local": true,
            "md5": cb33f3f18b44510154d8d0924465872c,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g3.png"
          },
          {
            "name": "g4",
            "local": true,
            "md5": 7713f94f86cfa1ab4bb0e7b18e5d4436,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g4.png"
          },
          {
            "name": "g5",
            "local": true,
            "md5": cfba5d9afa1cda6e300e533fe1b608f0,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g5.png"
          },
          {
            "name": "g6",
            "local": true,
            "md5": 8d499b31ff5f3226d33b56ef6904a285,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g6.png"
          },
          {
            "name": "g7",
            "local": true,
            "md5": b74a0516d70094deaed0de14a94c5966,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g7.png"
          },
          {
            "name": "g8",
            "local": true,
            "md5": 797eb529badc2258fc833ae993d2c3d4,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g8.png"
          },
          {
            "name": "g9",
            "local": true,
            "md5": e1ae5fc2f27afbb6ed10963fb783c3f0,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g9.png"
          },
          {
            "name": "g10",
            "local": true,
            "md5": 897c23e24bc29929674039312b7a8e7e,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g10.png"
          },
          {
            "name": "g11",
            "local": true,
            "md5": 8d6e617c403056cc6456760dd7d8c722,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g11.png"
          },
          {
            "name": "g12",
            "local": true,
            "md5": d8e2ae4d31e456c1e981fbe39ffa0512,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g12.png"
          },
          {
            "name": "g13",
            "local": true,
            "md5": f4211f6dd944ce42806926dd2e1d74f2,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g13.png"
          },
          {
            "name": "g14",
            "local": true,
            "md5": 8d40c6444e885a6c8402d247f0e51798,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g14.png"
          },
          {
            "name": "g15",
            "local": true,
            "md5": 839f51aaf60a5f818e71ca646836e886,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g15.png"
          },
          {
            "name": "g16",
            "local": true,
            "md5": 63a5bcb1d1ae46a864e454aa2d282698,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g16.png"
          },
          {
            "name": "g17",
            "local": true,
            "md5": 6f955db29248c17a149db1e949743307,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g17.png"
          },
          {
            "name": "g18",
            "local": true,
            "md5": 2746e5c1021d1013425fc1a625a8cd4f,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g18.png"
          },
          {
            "name": "g19",
            "local": true,
            "md5": 6a19b063f0f78b94a59dced3e3da27e8,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g19.png"
          },
          {
            "name": "g20",
            "local": true,
            "md5": 13d3fa9866aaeea63dfba8d9f936d52b,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/gradient/g20.png"
          }
        ]
    """.trimIndent()

    /**
     * Only Celebration sets local to true, and the other nine are false. Four entries, Sky, Retro,
     * Artistic and Dreamy, set isVip to true, and the other six set it to false. Each remoteUrl
     * ends in the entry's name plus .zip, the same file name that
     * FitUtils.getFileFromDeliveryAssets opens from the pattern asset folder. That method unpacks
     * the archive into the pattern cache directory, where hasPatternFiles then looks up the name.
     * trimIndent trims this text the same way as the gradient list.
     */
    val patternConfigJson =
        """
        [
          {
            "name": "Celebration",
            "local": true,
            "md5": a712055ff21a54574fa3caf058dd58f4,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/pattern/Celebration.zip",
            "isVip": false
          },
          {
            "name": "Sky",
            "local": false,
            "md5": b8467c08823c8a684e0e20d8b07875da,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/pattern/Sky.zip",
            "isVip": true
          },
          {
            "name": "Warm",
            "local": false,
            "md5": 5983e87522c48e7c0344dfef71bea41e,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/pattern/Warm.zip",
            "isVip": false
          },
          {
            "name": "Texture",
            "local": false,
            "md5": 127742e74c476645d32c57a4cb8dc465,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/pattern/Texture.zip",
            "isVip": false
          },
          {
            "name": "Plants",
            "local": false,
            "md5": a556814f8efbac2b187a4723c47a32e7,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/pattern/Plants.zip",
            "isVip": false
          },
          {
            "name": "Retro",
            "local": false,
            "md5": a045c14c5de4e07e39f5c0a71704d341,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/pattern/Retro.zip",
            "isVip": true
          },
          {
            "name": "Paper",
            "local": false,
            "md5": c9ef96d6e585b34cbac01cb700e4d00b,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/pattern/Paper.zip",
            "isVip": false
          },
          {
            "name": "Artistic",
            "local": false,
            "md5": 254443e3682e9afaa2a957f3dfdbfae8,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/pattern/Artistic.zip",
            "isVip": true
          },
          {
            "name": "Visual",
            "local": false,
            "md5": b553228801a8753e40fcedfe547405ae,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/pattern/Visual.zip",
            "isVip": false
          },
          {
            "name": "Dreamy",
            "local": false,
            "md5": dc039a7b4373960dcf680d623e4e9d63,
            "remoteUrl": "https://cdn.example/appself/gallery.photogallery.pictures.vault.album/pattern/Dreamy.zip",
            "isVip": true
          }
        ]
    """.trimIndent()
}
