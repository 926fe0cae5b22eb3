/*
 * Builds a span object for one of several kinds chosen at construction. Each call reads the theme
 * and other collaborators from the configuration and typed values from the props. Most kinds need
 * only the theme. The media, target and list-item kinds also read required props, and one of them
 * reports and returns null when a skip marker is set.
 */
package unnamed;

import java.util.HashMap;

public final class ComponentFactory {
    /**
     * 0 to 8 select specific spans; any other value falls to the default StyledSpan variant 1.
     */
    public final int kind;

    public ComponentFactory(int i) {
        this.kind = i;
    }

    public final Object create(SpanConfiguration configuration, SpanProps props) {
        switch (this.kind) {
            case 0:
                return new StyledSpan(configuration.theme, 0);
            case 1:
                return new ThemeSpan(configuration.theme);
            case 2:
                return new ThemeBlockSpan(configuration.theme);
            case 3:
                return new PlainSpan(0);
            case 4:
                // The LEVEL prop is unboxed, so a missing level throws NullPointerException.
                return new LevelSpan(configuration.theme, ((Integer) Checks.LEVEL.get(props)).intValue());
            case 5:
                SpanTheme theme = configuration.theme;
                String str = (String) MediaProps.SOURCE.get(props);
                MetadataDecoder metadataDecoder = configuration.decoder;
                SizeResolver sizeResolver = configuration.sizeResolver;
                HashMap hashMap = props.values;
                // A set skip marker suppresses the span
                if (hashMap.get(MediaProps.SKIP_MARKER) != null) {
                    // Reports and returns null, so callers of create must allow for no span in
                    // this case.
                    CallbackInvoker.reportUnsupported();
                    return null;
                }
                SourceDrawable drawable = new SourceDrawable(str, metadataDecoder, sizeResolver);
                Object obj = hashMap.get(MediaProps.FLAG);
                // When the FLAG value is absent, it defaults to false.
                boolean flag = (Boolean) (obj != null ? obj : Boolean.FALSE);
                return new MediaSpan(theme, drawable, flag);
            case 6:
                return new TargetSpan(configuration.theme, (String) Checks.TARGET.get(props), configuration.resolver);
            case 7:
                SpanTheme theme2 = configuration.theme;
                // Non-bullet items are numbered from ORDERED_NUMBER plus a period and a
                // non-breaking space; for example, 3 gives "3." followed by U+00A0.
                return ListItemType.BULLET == Checks.LIST_ITEM_TYPE.get(props) ? new BulletItemSpan(theme2, ((Integer) Checks.BULLET_LEVEL.get(props)).intValue()) : new NumberedItemSpan(theme2, String.valueOf(Checks.ORDERED_NUMBER.get(props)).concat(".\u00A0"));
            case 8:
                return new PlainSpan(1);
            default:
                return new StyledSpan(configuration.theme, 1);
        }
    }
}
