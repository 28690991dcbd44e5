/*
 * Value object describing a typeface lookup by family, weight, style and synthesis, with
 * field-by-field equality and a readable toString.
 */
package unnamed;

public final class TypefaceRequest {
    public final FontFamilyRef fontFamily;
    public final FontWeightRef fontWeight;
    public final int fontStyle;
    public final int fontSynthesis;

    public TypefaceRequest(FontFamilyRef fontFamily, FontWeightRef fontWeight, int fontStyle, int fontSynthesis) {
        this.fontFamily = fontFamily;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypefaceRequest)) {
            return false;
        }
        TypefaceRequest typefaceRequest = (TypefaceRequest) obj;
        return Common.areEqual(this.fontFamily, typefaceRequest.fontFamily) && Common.areEqual(this.fontWeight, typefaceRequest.fontWeight) && this.fontStyle == typefaceRequest.fontStyle && this.fontSynthesis == typefaceRequest.fontSynthesis;
    }

    @Override
    public final int hashCode() {
        FontFamilyRef family = this.fontFamily;
        // The family hash, zero for a null family, is multiplied by 31, the weight value is added,
        // and the sum is multiplied by 31 again; a null family with weight 400 gives 12,400 before
        // style and synthesis are mixed in.
        int hash = (this.fontWeight.weight + ((family == null ? 0 : family.hashCode()) * 31)) * 31;
        int styleHash = Util.mixHash(this.fontStyle, hash, 31);
        return Util.mixHash(this.fontSynthesis, styleHash, 31);
    }

    @Override
    public final String toString() {
        String str = "Invalid";
        int style = this.fontStyle;
        // Style 0 prints Normal and 1 prints Italic; any other value prints Invalid.
        String styleName = style == 0 ? "Normal" : style == 1 ? "Italic" : "Invalid";
        int synthesis = this.fontSynthesis;
        // Synthesis values 0, 1, 2 and 65535 print None, Weight, Style and All; every other value
        // keeps the Invalid default.
        if (synthesis == 0) {
            str = "None";
        } else if (synthesis == 1) {
            str = "Weight";
        } else if (synthesis == 2) {
            str = "Style";
        } else if (synthesis == 65535) {
            str = "All";
        }
        StringBuilder sb = new StringBuilder("TypefaceRequest(fontFamily=");
        sb.append(this.fontFamily);
        sb.append(", fontWeight=");
        sb.append(this.fontWeight);
        sb.append(", fontStyle=");
        sb.append(styleName);
        sb.append(", fontSynthesis=");
        sb.append(str);
        // The cache key always prints as null; no field holds one.
        sb.append(", resourceLoaderCacheKey=null)");
        return sb.toString();
    }
}
