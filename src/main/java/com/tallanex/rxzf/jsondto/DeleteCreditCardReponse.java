package com.tallanex.rxzf.jsondto;

public class DeleteCreditCardReponse extends BaseResponseDTO {
}
