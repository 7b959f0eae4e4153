package app.net.connection;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import http.TlsConnectionSpec;

/**
 * 按顺序选择可用的连接规范，并判断连接失败后是否回退重试
 */
public final class ConnectionSpecSelector {

  /**
   * 可用连接规范列表
   */
  public final List<TlsConnectionSpec> connectionSpecs;

  /**
   * 下个对应的连接规范索引值
   */
  public int nextSpecIndex = 0;

  /**
   * 是否已进入回退重试标识
   */
  public boolean isFallback;

  /**
   * 剩余规范中是否还有兼容的规范
   */
  public boolean compatibleSpecAvailable;

  /**
   * 构造函数
   *
   * @param connectionSpecs 可用连接规范列表
   */
  public ConnectionSpecSelector(List<TlsConnectionSpec> connectionSpecs) {
    this.connectionSpecs = connectionSpecs;
  }

  /**
   * 选择对应的连接规范
   *
   * @param sslSocket SSLSocket连接
   * @return 不为null的连接规范
   */
  public TlsConnectionSpec selectConnectionSpec(SSLSocket sslSocket) throws IOException {

    TlsConnectionSpec tlsConfiguration = null;
    // Scans from nextSpecIndex so that tried specs are skipped; a match moves the index past
    // itself. Example: specs A, B, C with B first compatible from 0 gives nextSpecIndex 2.
    for (int i = nextSpecIndex, size = connectionSpecs.size(); i < size; i++) {
      TlsConnectionSpec connectionSpec = connectionSpecs.get(i);
      if (connectionSpec.isCompatible(sslSocket)) {
        tlsConfiguration = connectionSpec;
        nextSpecIndex = i + 1;
        break;
      }
    }

    // Also reached with an empty list or after every spec has been used.
    if (tlsConfiguration == null) {
      // No remaining spec is compatible with this socket.
      throw new UnknownServiceException(
          "Unable to find acceptable protocols. isFallback=" + isFallback + ", modes="
              + connectionSpecs + ", supported protocols="
              + Arrays.toString(sslSocket.getEnabledProtocols()));
    }

    // Evaluated after the index moves, so it reports whether a later spec remains for a fallback
    // attempt.
    compatibleSpecAvailable = hasCompatibleSpec(sslSocket);

    internal.HttpInternals.instance.applyConnectionSpec(tlsConfiguration, sslSocket, isFallback);

    return tlsConfiguration;
  }

  /**
   * 判断连接失败后是否使用其他连接规范重试
   *
   * @param exception 连接异常
   * @return 需要重试返回<code>true</code>
   */
  public boolean shouldRetry(IOException exception) {
    // Set before any check, so the next selectConnectionSpec passes isFallback=true even when this
    // returns false.
    isFallback = true;

    // No compatible spec remains to fall back to.
    if (!compatibleSpecAvailable) {
      return false;
    }

    // If there was a protocol problem, don't recover.
    if (exception instanceof ProtocolException) {
      return false;
    }

    // If there was an interruption or timeout, don't recover.
    if (exception instanceof InterruptedIOException) {
      return false;
    }

    // A handshake failure caused by CertificateException is final; other handshake failures reach
    // the final return and are retried.
    if (exception instanceof SSLHandshakeException) {
      // If the problem was a CertificateException, do not retry.
      if (exception.getCause() instanceof CertificateException) {
        return false;
      }
    }
    // This check must stay above the final return: SSLPeerUnverifiedException is an SSLException
    // and would otherwise be retried.
    if (exception instanceof SSLPeerUnverifiedException) {
      return false;
    }

    // Remaining SSL errors may be retried with another connection spec.
    return exception instanceof SSLHandshakeException
        || exception instanceof SSLProtocolException
        || exception instanceof SSLException;
  }

  /**
   * 是否兼容支持
   *
   * @param socket socket会话连接
   * @return 支持返回<code>true</code>
   */
  public final boolean hasCompatibleSpec(SSLSocket socket) {
    for (int i = nextSpecIndex, size = connectionSpecs.size(); i < size; i++) {
      if (connectionSpecs.get(i).isCompatible(socket)) {
        return true;
      }
    }
    return false;
  }
}
