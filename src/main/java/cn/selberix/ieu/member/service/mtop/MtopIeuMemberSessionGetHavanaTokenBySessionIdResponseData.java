/*
 * Declares an empty IMTOPDataObject type with no fields or methods.
 */
package cn.selberix.ieu.member.service.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopIeuMemberSessionGetHavanaTokenBySessionIdResponseData implements IMTOPDataObject {
}
