package dortalia.astdts.protocol.commonshttp;

import dortalia.astdts.protocol.transport.Credentials;

interface CommonsCredentials extends Credentials {
    dortalia.astdts.protocol.transport.Credentials toHttpCredentials();
}
