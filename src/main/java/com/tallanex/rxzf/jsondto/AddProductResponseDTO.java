package com.tallanex.rxzf.jsondto;

public class AddProductResponseDTO extends BaseResponseDTO {
}
