/*
 * Exposes one operation to third-party callers: recording activity for an organization id.
 */
package cn.belrilia.wqyy.provider.third;

public interface IWqyyActivationProviderToThirdService{
    void record(Long orgId);
}
