package com.tallanex.rxzf.jsondto;

public class DeleteCreditCardResponseDTO extends BaseResponseDTO {
}
