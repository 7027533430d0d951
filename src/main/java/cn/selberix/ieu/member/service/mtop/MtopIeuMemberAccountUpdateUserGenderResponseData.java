package cn.selberix.ieu.member.service.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data of the updateUserGender answer; the answer's code tells the outcome.
 */
public class MtopIeuMemberAccountUpdateUserGenderResponseData implements IMTOPDataObject {
}
