package com.tallanex.rxzf.jsondto;

public class AddCreditCardReponse extends BaseResponseDTO {
}
