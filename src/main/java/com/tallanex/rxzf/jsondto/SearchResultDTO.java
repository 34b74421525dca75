/*
 * Adds a src string to BaseResponseDTO's fields; it has a getter but no setter.
 */
package com.tallanex.rxzf.jsondto;

public class SearchResultDTO extends BaseResponseDTO {
    String src;

    public String getSrc() {
        return src;
    }
}
