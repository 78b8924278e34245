package smartrefresh.component;

/**
 * Footer form of RefreshComponent, which also decides whether footer translation is enabled given
 * translation support.
 */
public interface RefreshFooter extends RefreshComponent {

    boolean isEnableFooterTranslation(boolean isSupportTranslation);
}
