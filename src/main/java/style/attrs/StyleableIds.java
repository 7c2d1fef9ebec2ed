package style.attrs;

/**
 * Attribute resource ids grouped per styleable, each array named after its styleable.
 */
public final class StyleableIds {

    /**
     * Each array is in ascending numeric order. colorStateListItem and gradientColorItem share
     * their first id, 16843173. Inserting an entry shifts the position of every later id.
     */
    public static final int[] colorStateListItem = new int[]{
            16843173,
            16843551,
            2130968619
    };

    public static final int[] fontFamily = new int[]{
            2130968901,
            2130968902,
            2130968903,
            2130968904,
            2130968905,
            2130968906
    };

    public static final int[] fontFamilyFont = new int[]{
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130968899,
            2130968907,
            2130968908,
            2130968909,
            2130969258
    };

    public static final int[] gradientColor = new int[]{
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    public static final int[] gradientColorItem = new int[]{
            16843173,
            16844052
    };
}
