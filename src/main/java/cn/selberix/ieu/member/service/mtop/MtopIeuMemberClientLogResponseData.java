package cn.selberix.ieu.member.service.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop 返回服务业务实体，生成代码
 */
public class MtopIeuMemberClientLogResponseData implements IMTOPDataObject {
}
