package com.tallanex.rxzf.jsondto;

public class XieyiResualtBean extends BaseResponseDTO {
}
