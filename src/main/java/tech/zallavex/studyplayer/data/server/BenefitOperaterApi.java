package tech.zallavex.studyplayer.data.server;

import unnamed.a33;
import unnamed.fc3;
import unnamed.fr;
import unnamed.hm;
import unnamed.ka1;

/**
 * 权益更新接口
 */
public interface BenefitOperaterApi {

    /**
     * 获取用户权益
     *
     * @param userId 用户ID
     * @return 用户权益响应
     */
    @ka1("v1/benefit/benefit-get")
    fr<ResponseWrapper<BenefitResponseDto>> getBenefit(@fc3("userId") Long userId);

    /**
     * 更新用户权益
     *
     * @param benefit 权益请求参数
     * @return 更新后的权益响应
     */
    @a33("v1/benefit/benefit-update")
    fr<ResponseWrapper<BenefitResponseDto>> updateBenefit(@hm BenefitRequestDto benefit);

}
