package com.tallanex.rxzf.jsondto;

public class DeleteBindingCardResponseDTO extends BaseResponseDTO {
}
