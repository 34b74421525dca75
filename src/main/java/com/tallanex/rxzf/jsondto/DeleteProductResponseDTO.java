package com.tallanex.rxzf.jsondto;

public class DeleteProductResponseDTO extends BaseResponseDTO {
}
