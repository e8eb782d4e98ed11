// Stand-in for the visualization library: the distributions a <distributionStatistic> can draw.
package com.spss.vis.specification.statistic;

public enum DistributionType {
	NORMAL, WEIBULL, UNIFORM, GAMMA, BETA, EXPONENTIAL
}
